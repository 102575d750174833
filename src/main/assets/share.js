(function () {
    var meta = document.querySelector('meta[name="description"]');
    var img = document.querySelector('img');
    JWH.onJson(JSON.stringify({
        url: location.href,
        title: document.title,
        content: meta ? meta.content : '',
        imgUrl: img ? img.src : ''
    }));
})();
